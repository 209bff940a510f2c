/*
 * Model for the video screen whose data load does nothing and never calls the callback.
 */
package com.eldanex.school.video;

import com.eldanex.school.base.BaseModel;

public class VideoModel implements BaseModel {

	@Override
	public void LoadData(LoadDataBack back) {

	}

}
