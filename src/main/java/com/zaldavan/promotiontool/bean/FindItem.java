package com.zaldavan.promotiontool.bean;

/**
 * 发现
 */
public class FindItem {
}
