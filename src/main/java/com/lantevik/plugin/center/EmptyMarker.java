/*
 * Declares an empty package-private class with no members.
 */
package com.lantevik.plugin.center;

class EmptyMarker {
}
