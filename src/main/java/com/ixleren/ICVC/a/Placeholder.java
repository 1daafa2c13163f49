/*
 * An empty package-private class with no members.
 */
package com.ixleren.ICVC.a;

class Placeholder {
}
