/*
 * Base for mock endpoints whose getJsonData returns JSON that RemoteService parses.
 */
package com.qualatra.aero.mvp.model;

public abstract class MockService {
    // mock接口的json数据
    public abstract String getJsonData();
}
