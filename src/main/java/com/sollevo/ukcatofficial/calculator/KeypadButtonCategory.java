package com.sollevo.ukcatofficial.calculator;

/**
 * An enumeration that holds all valid Keypad Button Categories.
 */
public enum  KeypadButtonCategory {
    /**
     * Constant order fixes the ordinal values, so inserting one mid-list shifts later ordinals.
     */
    MEMORYBUFFER,
    NUMBER,
    OPERATOR,
    RESULT,
}
