/*
 * Static helpers that add or replace a fragment inside a container view through the activity's
 * support FragmentManager, each in its own committed transaction. Overloads without a layout id
 * target R.id.fragment_content. Overloads with a Boolean flag can also push the transaction onto
 * the back stack. The fragment's class name is used as its tag, so findFragmentByTag with that
 * name finds it again.
 */
package pt.dalsara.soundmachine.utils.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import pt.dalsara.soundmachine.R;

public class FragmentWorkFlow {
    @SuppressWarnings("unused")
    private static final String TAG = "FragmentWorkFlow";

    public static void addFragment(FragmentActivity activity, Fragment fragment){
        addFragment(activity, R.id.fragment_content, fragment);
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment){
        replaceFragment(activity, R.id.fragment_content, fragment);
    }

    public static void addFragment(FragmentActivity activity, Fragment fragment, Boolean addToBackStack, String backStackName){
        addFragment(activity, R.id.fragment_content, fragment, addToBackStack, backStackName);
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment, Boolean addToBackStack, String backStackName){
        replaceFragment(activity, R.id.fragment_content, fragment, addToBackStack, backStackName);
    }

    /**
     * add leaves the fragments already in the container in place and puts the new one on top;
     * adding two fragments of the same class gives two fragments with the same tag.
     */
    public static void addFragment(FragmentActivity activity, int layoutId, Fragment fragment){

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutId, fragment, fragment.getClass().getName());

        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached when this method returns.
        fragmentTransaction.commit();
    }

    /**
     * replace removes every fragment currently added to that container before it adds the new one.
     */
    public static void replaceFragment(FragmentActivity activity, int layoutId, Fragment fragment){

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(layoutId, fragment, fragment.getClass().getName());

        fragmentTransaction.commit();
    }

    /**
     * addToBackStack is unboxed, so it must not be null. When it is true, pressing back reverses
     * this add; backStackName may be null.
     */
    public static void addFragment(FragmentActivity activity, int layoutId, Fragment fragment, Boolean addToBackStack, String backStackName){

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutId, fragment, fragment.getClass().getName());
        if(addToBackStack){
            fragmentTransaction.addToBackStack( backStackName );
        }

        fragmentTransaction.commit();
    }

    public static void replaceFragment(FragmentActivity activity, int layoutId, Fragment fragment, Boolean addToBackStack, String backStackName){

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(layoutId, fragment, fragment.getClass().getName());
        if(addToBackStack){
            fragmentTransaction.addToBackStack( backStackName );
        }

        fragmentTransaction.commit();
    }
}
