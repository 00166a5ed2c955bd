package com.ss.ol20core;

/**
 * Runs with all behaviour of Ol20CoreActivity unchanged.
 */
public class Ol20Atv extends Ol20CoreActivity {
    // Nothing to override
}
