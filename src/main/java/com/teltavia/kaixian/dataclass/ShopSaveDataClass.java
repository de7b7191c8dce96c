/*
 * Response type that adds no fields to DataClass; only inherited members apply.
 */
package com.teltavia.kaixian.dataclass;

public class ShopSaveDataClass extends DataClass {
}
