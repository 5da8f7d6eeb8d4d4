// Stand-in for the codbking date picker (com.codbking.widget): bean.DateType, which wheels the dialog
// shows; TYPE_YMD is year, month and day.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
