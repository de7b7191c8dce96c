/*
 * Response type with no fields of its own beyond DataClass.
 */
package com.teltavia.kaixian.dataclass;

public class TopicInfoSaveDataClass extends DataClass {
	
}
