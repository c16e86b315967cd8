package com.qualatra.aero.mvp.entry;

/**
 * createDialog 返回的数据。界面只看请求是否成功，不读取其中的字段。
 */
public class CreateDialogInfo {
}
