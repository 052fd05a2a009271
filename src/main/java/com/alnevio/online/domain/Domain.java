/*
 * Common base for the JSON-parsed model classes: serializable, cloneable, and bound to the
 * JsonParseInterface parse and build methods.
 */
package com.alnevio.online.domain;

import com.alnevio.online.interfaces.JsonParseInterface;

import java.io.Serializable;

public abstract class Domain implements Serializable, Cloneable, JsonParseInterface {
    private static final long serialVersionUID = 1L;
}
