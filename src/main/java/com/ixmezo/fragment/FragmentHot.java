package com.ixmezo.fragment;

/**
 * 逛街页的"热卖"页；FragmentStroll 中该标签隐藏，不打开此页
 */
public class FragmentHot extends BaseFragment {
}
