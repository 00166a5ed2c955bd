/*
 * Groups integer resource identifiers for images and shader sources under one nested class, so
 * that other code can refer to them by name instead of by number.
 */
package com.ss.scene;

/**
 * Class to hold resource ids.
 */
public final class TextureIds {

	/**
	 * Image and shader resources share one namespace. Each id is one more than the one declared
	 * before it, so declaration order matches numeric order.
	 */
	public static final class Drawables {

		public static final int ball = 2131165184;
		
		public static final int bluesky256 = 2131165185;

		public static final int cklogo64 = 2131165186;

		public static final int cloud512 = 2131165187;

		public static final int grass1024 = 2131165188;
		
		public static final int grass256 = 2131165189;

		public static final int per_pixel_fragment_shader_tex_and_light = 2131165190;

		public static final int per_pixel_fragment_shader_tex_and_light_fog = 2131165191;
		
		public static final int per_pixel_fragment_shader_tex_and_light_fog_all_input = 2131165192;

		public static final int per_pixel_vertex_shader_tex_and_light = 2131165193;

		public static final int per_pixel_vertex_shader_tex_and_light_all_input = 2131165194;

		public static final int point_fragment_shader = 2131165195;

		public static final int point_vertex_shader = 2131165196;

		public static final int sky1024 = 2131165197;

		public static final int skydrome1024 = 2131165198;

		public static final int tex_fragment_shader_1 = 2131165199;

		public static final int tex_vertex_shader_1 = 2131165200;

		public static final int water1024 = 2131165201;

	}
}
