/*
 * Height field over x and y, with gradient and normal vectors at each point.
 */
package com.ss.scene.surface;

public interface Surface
{
    float height(float x, float y);
    float[] gradient(float x, float y, float t);
    float[] normal(float x, float y, float t);
}
