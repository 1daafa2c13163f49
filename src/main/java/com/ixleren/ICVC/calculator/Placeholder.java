/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.ixleren.ICVC.calculator;

class Placeholder{}
