/*
 * Declares an empty class with no fields or methods, so nothing here runs.
 */
package com.zaldavan.promotiontool.adapter;

public class MessageActDetialActivity {
}
