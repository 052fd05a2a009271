package com.alnevio.online.constant;

/**
 * A name like "a1" resolves to RES_PATH + "face/a1.png".
 */
public class FaceConstant {

	/** The expression images, as names under PublicConstant.RES_PATH: FACE_RES_PATH + name + ".png". */
	public static final String FACE_RES_PATH = "face/";
}
