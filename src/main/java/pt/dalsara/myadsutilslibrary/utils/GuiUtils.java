package pt.dalsara.myadsutilslibrary.utils;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Method;

public class GuiUtils {

    /**
     * Procura, a partir da propria view e subindo pelos pais, a view com o id indicado
     * (a view de topo, sem pai, nao e verificada)
     *
     * @param view   view
     * @param mResId id do recurso
     * @return view pai
     */
    public static View findParentViewById(View view, int mResId) {
        // Checks the starting view itself first, then each parent in turn.
        while (view.getParent() != null) {
            if (view.getId() == mResId) {
                return view;
            }
            // The top of an attached view's tree is its ViewRootImpl, not a View.
            if (!(view.getParent() instanceof View)) return null;
            view = (View) view.getParent();
        }
        return null;
    }

    /**
     * Scroll da da listview
     *
     * @param lista
     * @param offset
     */
    public static void scrollListBy(ListView lista, int offset) {

        // scrollListBy exists only from API 19. Older versions call the hidden method, whose delta
        // has the opposite sign, hence the negation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            lista.scrollListBy(offset);
        else
            trackMotionScroll(lista, -offset, -offset);
    }

    private static void trackMotionScroll(ListView lista, int deltaY, int incrementalDeltaY) {
        // try to find the method trackMotionScroll(int deltaY, int incrementalDeltaY); to scroll the list up

        try {
            Method trackMotionScroll;
            Class<?> parameterType = int.class;
            // Both deltas are equal so the whole offset is applied in one step. Any reflection
            // failure is rethrown unchecked.
            trackMotionScroll = AbsListView.class.getDeclaredMethod("trackMotionScroll", new Class<?>[]{parameterType, parameterType});
            trackMotionScroll.setAccessible(true);
            trackMotionScroll.invoke(lista, new Object[]{deltaY, incrementalDeltaY});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
