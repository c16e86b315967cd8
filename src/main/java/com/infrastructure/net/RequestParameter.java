package com.infrastructure.net;

/**
 * 请求参数（名称-值）.
 */
public class RequestParameter {

    private final String name;
    private final String value;

    public RequestParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
