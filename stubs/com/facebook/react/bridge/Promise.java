// Stand-in for React Native's bridge Promise: the JS side passes one to a module method and gets
// what the module resolves or rejects it with.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
