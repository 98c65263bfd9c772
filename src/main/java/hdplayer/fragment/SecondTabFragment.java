package hdplayer.fragment;

import androidx.fragment.app.Fragment;

import com.mx.lorrolia.fullhdplayer.hdvideoplayer.R;

/** A page of the main screen's pager, showing its title. */
public class SecondTabFragment extends Fragment {
    public SecondTabFragment() {
        super(R.layout.sxsecond_tab);
    }
}
