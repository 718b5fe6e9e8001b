/*
 * Serializable holder for one public folder name, set through the constructor, the setter or the
 * field directly.
 */
package pt.dalsara.soundmachine.utils.file_explorer.entities;

import java.io.Serializable;

public class Assets_Folder implements Serializable{

    private static final long serialVersionUID = 1L;

    public String nome;

    public Assets_Folder(){ super();};

    public Assets_Folder(String nome){
        this.nome = nome;
    }

    public void setNome(String nome){
        this.nome = nome;
    }

}
