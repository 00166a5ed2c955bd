/*
 * Compiles and links OpenGL ES 2.0 shader programs from raw resources and looks their program ids
 * up by name through the single enum constant M1. loadShaders registers five ShaderSpec entries in
 * a name-sorted map, then bindPrograms reads each spec's two sources, compiles both and links
 * them, storing the program id back into the spec. Every GL step is followed by checkError, so
 * failures end in a RuntimeException rather than a zero id. Calls need a current GL context on the
 * calling thread, and getProgramId returns real ids only after bindPrograms has run.
 */
package com.ss.scene.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.ss.util.RawResourceReader;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the shader programs and keeps their ids by name.
 */
public enum ShaderManager {
   /**
    * Single instance holding the shared map for the whole process.
    */
   M1;
   // Instance fields.
   private Map<String, ShaderSpec> shaderMap = new TreeMap<String, ShaderSpec>();

   /**
    * Links pre-compiled shaders into a program object.
    */
   private int linkProgram(int vertexShaderId, int fragmentShaderId) {
      int programId = GLES20.glCreateProgram();

      // glGetError reports flags recorded since the last query, so an error left by earlier GL
      // calls also throws here.
      checkError("gl: glCreateProgram error");
      if (programId != 0) {
         GLES20.glAttachShader(programId, vertexShaderId);
         checkError("gl: glAttachShader error");
         GLES20.glAttachShader(programId, fragmentShaderId);
         checkError("gl: glAttachShader error");
         GLES20.glLinkProgram(programId);
         checkError("gl: glLinkProgram error");

         int[] linkStatus = new int[1];
         GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
         checkError("gl: glGetProgramiv error");
         // The info log is logged before the program is deleted, since deletion discards it;
         // programId then becomes 0 so the check below throws.
         if (linkStatus[0] == 0) {
            Log.e("bindProgram", "Could not link program: ");
            Log.e("bindProgram", GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
            checkError("gl: glDeleteProgram error");
         }
      }
      if (programId == 0) {
         throw new RuntimeException("Error creating program.");
      }
      return programId;
   }
   /**
    * Compiles a vertex or fragment shader source and returns the shader id.
    */
   private int compileShader(int shaderType, String shaderSource) {
      int shaderId = GLES20.glCreateShader(shaderType);
      // Stays 0 unless compilation succeeds, so the method either returns a compiled shader or
      // throws.
      int shader = 0;
      checkError("glCreateShader(type)");
      if (shaderId != 0) {
         GLES20.glShaderSource(shaderId, shaderSource);
         checkError("gl: glShaderSource error");
         GLES20.glCompileShader(shaderId);
         checkError("gl: glCompileShader error");
         int[] compiled = new int[1];
         GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
         checkError("gl: glGetShaderiv error");
         // The info log is read before glDeleteShader; zeroing shaderId sends control to the throw
         // below.
         if (compiled[0] == 0) {
            Log.e("", "Could not compile shader " + shaderType + ":");
            Log.e("", GLES20.glGetShaderInfoLog(shaderId));
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
            checkError("gl: glDeleteShader error");
         } else {
            shader = shaderId;
         }
      }
      if (shaderId == 0) {
         throw new RuntimeException("Error creating shader, type=" + shaderType);
      }
      return shader;
   }

   private int createProgram(String vertexSource, String fragmentSource) {
      // The vertex shader is compiled first; a failure in either compile throws before linking is
      // tried.
      int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
      int pixelShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
      return linkProgram(vertexShaderId, pixelShaderId);
   }

   /**
    * Logs and throws on a pending OpenGL ES error.
    */
   private void checkError(String op) {
      int error;
      error = GLES20.glGetError();
      // Any error code throws, so callers never continue past a failed GL step.
      if (error != GLES20.GL_NO_ERROR) {
         Log.e("gles20tut", op + ": glError " + error);
         throw new RuntimeException(op + ": glError " + error);
      }
   }

   public int getProgramId(String shaderName) {
      // Returns 0 for a registered spec before bindPrograms has run, and throws
      // NullPointerException for a name never added.
      return shaderMap.get(shaderName).getIndex();
   }

   public void loadShaders(Context context) {
      ShaderSpec shaderSpec;

      // Point drawer.
      shaderSpec = new ShaderSpec("POINTLINEAREA", "point_vertex_shader", "point_fragment_shader");
      addShader(shaderSpec);

      shaderSpec = new ShaderSpec("GENERICTEX", "tex_vertex_shader_1", "tex_fragment_shader_1");
      addShader(shaderSpec);

      // Polygon/model texture/light drawer.
      shaderSpec = new ShaderSpec("TEXWITHLIGHT", "per_pixel_vertex_shader_tex_and_light", "per_pixel_fragment_shader_tex_and_light");
      addShader(shaderSpec);

      // Reuses the TEXWITHLIGHT vertex source; each program still compiles its own copy.
      shaderSpec = new ShaderSpec("TEXWITHLIGHTFOG", "per_pixel_vertex_shader_tex_and_light", "per_pixel_fragment_shader_tex_and_light_fog");
      addShader(shaderSpec);

      shaderSpec = new ShaderSpec("TEXWITHLIGHTFOGALLINPUT", "per_pixel_vertex_shader_tex_and_light_all_input", "per_pixel_fragment_shader_tex_and_light_fog_all_input");
      addShader(shaderSpec);

      // Programs are built only after all five specs are registered.
      bindPrograms(context);
   }

   public void addShader(ShaderSpec shader) {
      // Replaces any spec already stored under the same name.
      shaderMap.put(shader.getName(), shader);
   }

   public void bindPrograms(Context context) {
      // Calling this again builds new programs and overwrites each stored index with the new id.
      for (Map.Entry<String, ShaderSpec>  shaderEntry : shaderMap.entrySet()) {
         ShaderSpec shader = shaderEntry.getValue();
         shader.setIndex(
            // Load the shaders and create the program object.
            createProgram(
               RawResourceReader.readRawResource(context, shader.getVertexShader()),
               RawResourceReader.readRawResource(context, shader.getFragmentShader())
            )
         );
      }
   }
}
