/*
 * Common contract for payment channels: a minimum version availability check, payment launch, an
 * install offer and teardown.
 */
package com.tool.pay;

/**
 * <p>
 * 支付接口声明；
 */
public interface IPayment {

	public boolean isPaymentVailde(int minvertion);
    public void onDestory();
    public void pay(String... args);
    public void installPayment(Runnable alternativeRunnable);
    
}
