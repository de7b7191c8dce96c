/*
 * Response whose only own field, data, is a boolean result.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

public class UnBindoaDataClass extends DataClass {
	
	@Expose
	public boolean data;	
		
}
