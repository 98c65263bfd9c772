package hdplayer.fragment;

import androidx.fragment.app.Fragment;

import com.mx.lorrolia.fullhdplayer.hdvideoplayer.R;

/** A page of the main screen's pager, showing its title. */
public class FourthTabFragment extends Fragment {
    public FourthTabFragment() {
        super(R.layout.sxfourth_tab);
    }
}
