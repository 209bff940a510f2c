/*
 * Audio config interface that adds nothing to the general config group contract.
 */
package com.fenmevik.tv.audio;

import com.fenmevik.tv.common.IConfigGroup;

public interface IAudioConfig
	extends IConfigGroup
{
	
	
}
