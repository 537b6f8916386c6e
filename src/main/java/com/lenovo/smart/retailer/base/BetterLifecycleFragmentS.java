package com.lenovo.smart.retailer.base;

/**
 * The monitor module's name for BetterLifecycleFragment (base of BaseFragmentS).
 */
public class BetterLifecycleFragmentS extends BetterLifecycleFragment {
}
