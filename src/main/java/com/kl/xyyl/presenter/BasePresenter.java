/*
 * Contract for presenters whose start method wires up their screen.
 */
package com.kl.xyyl.presenter;

public interface BasePresenter {

    /**
     * 开始操作
     */
    void start();

}
