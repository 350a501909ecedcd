// Stand-in for React Native's bridge Callback (the RN runtime can't run here): the JS side passes
// one to a module method; the module answers through invoke.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
