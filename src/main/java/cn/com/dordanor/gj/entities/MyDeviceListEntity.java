package cn.com.dordanor.gj.entities;

import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;

/**
 * An own listing of MachineSellInfoList, under the name the older "my devices" screens use.
 */
public class MyDeviceListEntity extends MachineSellInfoList {
}
