/*
 * Holds one entry of the video list that Gson parses from JSON; every field is a string.
 */
package com.eldanex.school.video;

class VideoJsonBean{
	public String videoname;
	public String videourl;
	public String videoid;
	public String videoneedpost;
	public String videoplaytime;
}
