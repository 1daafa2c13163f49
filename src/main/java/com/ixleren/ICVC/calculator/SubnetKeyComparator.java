/*
 * Orders subnet keys by the integer before the first X, so a TreeMap can sort requested subnets by
 * host count; the VLSM fragment wraps it in reverse order.
 */
package com.ixleren.ICVC.calculator;

import java.util.Comparator;

class SubnetKeyComparator implements Comparator {

    final VlsmCalculatorFragment vlsmCalculatorFragment;

    SubnetKeyComparator(VlsmCalculatorFragment vlsmCalculatorFragment) {
        this.vlsmCalculatorFragment = vlsmCalculatorFragment;
    }

    // keys are "<hostCount>X<index>"; never returns 0 so equal host counts are kept
    public int compareSubnetKeys(String a, String b)
    {
        String[] tempA = a.split("X");
        String[] tempB = b.split("X");

        // Example: "50X0" against "20X1" gives 1.
        return Integer.parseInt(tempA[0]) < Integer.parseInt(tempB[0]) ? -1 : 1;
    }

    @Override
    public int compare(Object a, Object b)
    {
        return compareSubnetKeys((String) a, (String) b);
    }
}
