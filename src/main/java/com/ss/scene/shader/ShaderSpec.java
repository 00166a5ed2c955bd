/*
 * Holds one shader program's name, the raw-resource names of its vertex and fragment sources, and
 * the program id ShaderManager stores through setIndex after linking; the id is 0 until then.
 */
package com.ss.scene.shader;

public class ShaderSpec {
   protected String name = "";
   protected String vertexShader = "";
   protected int index;
   protected String fragmentShader = "";

   public ShaderSpec(String name, String vertexShaderName, String fragmentShaderName ) {
      this.name = name;
      this.vertexShader = vertexShaderName;
      this.fragmentShader = fragmentShaderName;
   }

   public String getName() {
      return name;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public String getVertexShader() {
      return vertexShader;
   }

   public String getFragmentShader() {
      return fragmentShader;
   }

   public int getIndex() {
      return index;
   }
}
