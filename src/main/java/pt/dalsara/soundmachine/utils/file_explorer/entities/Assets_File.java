/*
 * Serializable holder that pairs an asset name with a used flag. Both fields are public, so
 * writing a field directly and calling its setter change the same state.
 */
package pt.dalsara.soundmachine.utils.file_explorer.entities;

import java.io.Serializable;

public class Assets_File implements Serializable{

    private static final long serialVersionUID = 1L;

    public String nome;
    /**
     * Stays false unless the two-argument constructor or setUsado sets it.
     */
    public boolean usado = false;

    public Assets_File(){ super();};

    public Assets_File(String nome){
        this.nome = nome;
    }

    public Assets_File(String nome, boolean usado){
        this.nome   = nome;
        this.usado  = usado;
    }

    public void setNome(String nome){
        this.nome = nome;
    }

    public void setUsado(boolean usado){
        this.usado = usado;
    }

}
