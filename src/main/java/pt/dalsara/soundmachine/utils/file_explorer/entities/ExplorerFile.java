/*
 * Wraps a File with an integer kind code, so one explorer list can mix navigation entries with
 * folders and files. The is-methods only test that code, while path and name come straight from
 * the wrapped File, which must be non-null for those two calls.
 */
package pt.dalsara.soundmachine.utils.file_explorer.entities;

import java.io.File;
import java.io.Serializable;

public class ExplorerFile implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Kinds 1 and 2 are navigation actions and 3 and 4 are real entries; isTypeAction is true for
     * exactly 1 and 2.
     */
    public static final int TYPE_TO_ROOT = 1;
    public static final int TYPE_TO_BACK = 2;
    public static final int TYPE_FOLDER  = 3;
    public static final int TYPE_FILE    = 4;

    private File file;
    private int type;

    public ExplorerFile(File f, int type){
        this.file = f;
        this.type = type;
    }

    public File getFile(){
        return this.file;
    }

    public String getPath(){ return this.file.getPath(); }

    public String getName(){
        return this.file.getName();
    }

    public boolean isTypeToRoot(){
        return this.type == TYPE_TO_ROOT;
    }

    public boolean isTypeToBack(){
        return this.type == TYPE_TO_BACK;
    }

    public boolean isTypeAction(){
        return this.type == TYPE_TO_BACK ||
                this.type == TYPE_TO_ROOT;
    }

    public boolean isFolder(){
        return this.type == TYPE_FOLDER;
    }

    public boolean isFile(){
        return this.type == TYPE_FILE;
    }
}
