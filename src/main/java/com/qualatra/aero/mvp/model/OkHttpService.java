/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.qualatra.aero.mvp.model;

public class OkHttpService {
}
