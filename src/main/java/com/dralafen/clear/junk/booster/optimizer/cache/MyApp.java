package com.dralafen.clear.junk.booster.optimizer.cache;

/**
 * Base entry with a label, a package name and a checked flag; toString returns the label. The flag
 * can be set but has no getter here.
 */
abstract public class MyApp
{
    private String strName;
    private String strPakageName;
    private boolean isChecked;

    public String getName() {
        return strName;
    }

    public String getPackageName() {
        return strPakageName;
    }

    public void setChecked(boolean isChecked)
    {
        this.isChecked = isChecked;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public void setPkgName(String strPakageName) {
        this.strPakageName = strPakageName;
    }

    @Override
    public String toString() {
        return strName;
    }
}
