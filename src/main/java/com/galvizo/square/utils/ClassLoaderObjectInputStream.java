package com.galvizo.square.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object stream that resolves classes through the given loader instead of the default one.
 */
class ClassLoaderObjectInputStream extends ObjectInputStream {

    private final ClassLoader loader;

    /**
     * Constructor.
     *
     * @param in the input stream
     * @param loader the class loader
     * @throws IOException if an I/O error occurs while reading stream header
     */
    ClassLoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
        super(in);
        this.loader = loader;
    }

    /**
     * @see java.io.ObjectInputStream#resolveClass(java.io.ObjectStreamClass)
     */
    @Override
    public Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // The class is loaded without running its static initializers. A class the loader cannot
        // find is resolved by the default resolver.
        Class clazz;
        try {
            clazz = Class.forName(desc.getName(), false, loader);
        } catch (ClassNotFoundException e) {
            clazz = null;
        }
        if (clazz == null) {
            return super.resolveClass(desc);
        } else {
            return clazz;
        }
    }

}
