package theme.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Runs onFirstVisible once per view, whether the fragment becomes visible before or after its view
 * is created. The hint or the view, whichever comes last, triggers it.
 */
public abstract class LazyFragment extends Fragment{
    /**
     The context.
     */
    protected Context context;
    /**
     Is this fragment is visible.
     */
    private boolean visible;

    /**
     Is this the first time this fragment was visible.
     */
    private boolean firstVisit;

    /**
     Whether the root view is kept when the view is destroyed.
     */
    private boolean retainView;

    /**
     Root view.
     */
    private View rootView;

    /**
     Called the first time the fragment becomes visible.
     */
    protected void onFirstVisible(){

    }
    /**
     visibility changed.

     @param visible visibility
     */
    protected void onVisibilityChanged(boolean visible){

    }

    /**************************
     * Change state methods
     **************************/

    @Override public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }
    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Each creation restarts first-visible tracking.
        resetState();
    }

    @Override public void onDestroy(){
        super.onDestroy();
        // Resets tracking so a later instance starts fresh.
        resetState();
        context = null;
    }

    @Override public void onDestroyView(){
        super.onDestroyView();
        // The next view is a new one, so onViewCreated records it and loads it again on its first
        // visible moment.
        if (!retainView) {
            rootView = null;
            firstVisit = true;
        }
    }

    @Override public void onDetach(){
        super.onDetach();
        context = null;
    }

    /**
     Reset to initial state
     */
    private void resetState(){
        firstVisit = true;
        visible = false;
        rootView = null;
        retainView = false;
    }

    /**
     Stores the root view and delivers the visibility callbacks if the fragment is already visible.
      */
    @Override public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Only a view created after the last one was destroyed is recorded; while rootView is kept,
        // later views trigger nothing.
        if (rootView == null){
            rootView = view;

            // The fragment was already visible before the view existed, so deliver the callbacks
            // that setUserVisibleHint skipped.
            if (getUserVisibleHint()){
                if (firstVisit){
                    try {
                        onFirstVisible();
                    }catch (Exception e){
                        Log.e("LazyBaseFragment", "Error in onFragmentFirstVisible during ViewCreated: " + e.getMessage());
                    }
                    // Cleared even if the callback threw, so a failed first-visible call is not
                    // retried.
                    firstVisit = false;
                }

                visible = true;

                try {
                    onVisibilityChanged(true);
                }catch (Exception e){
                    Log.e("LazyBaseFragment", "Error in onFragmentVisibleChange during ViewCreated: " + e.getMessage());
                }
            }
        }
    }

    /**
     This method is called when the visibility of this fragment is changed
     @param visibleToUser is this fragment visible
      */
    @Override public void setUserVisibleHint(boolean visibleToUser){
        super.setUserVisibleHint(visibleToUser);

        if (rootView == null){
            //view not created yet; the callbacks are delivered from onViewCreated
            return;
        }

        //the first-visible callback runs only once
        if (firstVisit && visibleToUser){
            try {
                onFirstVisible();
            }catch (Exception e){
                Log.e("LazyBaseFragment", "Error in onFragmentFirstVisible: " + e.getMessage());
            }

            // Also cleared after an exception, so the first-visible call never repeats.
            firstVisit = false;
        }

        if (visibleToUser){
            // Fires only on a real change, so repeated hints with the same value are ignored.
            if (!visible){
                visible = true;
                try {
                    onVisibilityChanged(true);
                }catch (Exception e){
                    Log.e("LazyBaseFragment", "Error in onFragmentVisibleChange(true): " + e.getMessage());
                }
            }
        }else {
            if (visible){
                visible = false;
                try {
                    onVisibilityChanged(false);
                }catch (Exception e){
                    Log.e("LazyBaseFragment", "Error in onFragmentVisibleChange(false): " + e.getMessage());
                }
            }
        }
    }
}
