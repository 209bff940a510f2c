/*
 * Audio configuration group whose constructor fills the inherited option tables.
 */
package com.fenmevik.tv.audio;

import com.fenmevik.tv.common.AbstractConfigGroup;

public final class AudioConfig
	extends AbstractConfigGroup
	implements IAudioConfig
{
	public AudioConfig() {
		super();
		initialize();
	}

}
