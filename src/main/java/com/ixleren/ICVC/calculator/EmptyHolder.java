/*
 * Declares a package-private class with no members or behavior.
 */
package com.ixleren.ICVC.calculator;

class EmptyHolder {}
