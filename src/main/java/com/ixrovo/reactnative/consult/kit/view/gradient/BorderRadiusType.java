package com.ixrovo.reactnative.consult.kit.view.gradient;

/**
 * Which corner a border radius prop sets.
 */
public enum BorderRadiusType {
    ALL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
