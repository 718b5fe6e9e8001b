/*
 * Holds one entry of a popup options list in one of two forms, marked by the public type field.
 * TYPE_CONTEUDOS carries a ready Drawable icon and CharSequence text. TYPE_RESOURCES carries
 * drawable and string resource ids that are resolved elsewhere. Each constructor fixes the type.
 * The setters never touch type, so type reflects only the constructor used or a direct write to
 * the field.
 */
package pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.entities;

import android.graphics.drawable.Drawable;

public class OptionsOfPopup
{
    public static final int TYPE_RESOURCES  = 1;
    public static final int TYPE_CONTEUDOS  = 2;


    /**
     * Tells readers which field pair to use: icon and text for TYPE_CONTEUDOS, drawableResource
     * and stringResource for TYPE_RESOURCES.
     */
    public int type;


    // TYPE_CONTEUDOS
    private Drawable icon;
    private CharSequence text;
    /**
     * Shared by both forms, since the three-argument resource constructor also sets it; null when
     * the constructor used did not take an id.
     */
    private Integer id;

    // TYPE_RESOURCES
    private Integer drawableResource;
    private Integer stringResource;


    //<editor-fold desc="Constructors">

    public OptionsOfPopup()
    {
        // Yields a TYPE_RESOURCES entry whose resource ids and id are all null until the setters
        // fill them.
        this.type = TYPE_RESOURCES;
    }

    public OptionsOfPopup(Integer id, Drawable icon, CharSequence text)
    {
        this.type = TYPE_CONTEUDOS;
        this.icon = icon;
        this.text = text;
        this.id = id;
    }

    public OptionsOfPopup(Integer drawableResource, Integer stringResource)
    {
        this.type = TYPE_RESOURCES;
        this.drawableResource = drawableResource;
        this.stringResource = stringResource;
    }

    public OptionsOfPopup(Integer id, Integer drawableResource, Integer stringResource)
    {
        this.type = TYPE_RESOURCES;
        this.drawableResource = drawableResource;
        this.stringResource = stringResource;
        this.id = id;
    }

    //</editor-fold>


    //<editor-fold desc="Getters and Setters">


    public Integer getDrawableResource()
    {
        return drawableResource;
    }

    public void setDrawableResource(Integer drawableResource)
    {
        this.drawableResource = drawableResource;
    }

    public Integer getStringResource()
    {
        return stringResource;
    }

    public void setStringResource(Integer stringResource)
    {
        this.stringResource = stringResource;
    }


    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    public CharSequence getText()
    {
        return text;
    }

    public void setText(CharSequence text)
    {
        this.text = text;
    }

    //</editor-fold>
}
