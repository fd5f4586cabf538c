/*
 * Collects a phone number with a country code picker and opens a WhatsApp send link for it in the
 * app named by the "path" argument, so a chat starts without saving the number. The title string
 * depends on whether that package is exactly "com.whatsapp". Views are bound in onViewCreated, and
 * the start button's clicks arrive through onClick.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.hbb20.CountryCodePicker;

import java.net.URLEncoder;

/**
 * get the number from the user.
 */
public class PhoneNumberFragment extends Fragment implements NumberFieldCallback, View.OnClickListener {

    private Button startButton;
    private TextView titleView;
    private EditText numberInput;
    private CountryCodePicker countryCodePicker;

    /**
     * Package the send intent is restricted to; keeps its empty default when no arguments are
     * given.
     */
    public String targetPackage = "";

    private void bindViews(View view) {
        countryCodePicker = view.findViewById(R.id.ccp);
        numberInput = view.findViewById(R.id.ed_number);
        startButton = view.findViewById(R.id.btn_start);
        titleView = view.findViewById(R.id.tv_title);
        // Lets the picker read the typed digits, so isValidFullNumber and getFullNumber combine
        // them with the chosen country code.
        countryCodePicker.registerCarrierNumberEditText(numberInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        bindViews(view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            targetPackage = bundle.getString("path");
        }

        startButton.setOnClickListener(this);

        // Any other value, including the empty default, gets the business title.
        if (targetPackage.equals("com.whatsapp")) {
            if (getActivity() != null) {
                titleView.setText(getActivity().getResources().getString(R.string.chat_without_save_number));
            }
        } else {
            if (getActivity() != null) {
                titleView.setText(getActivity().getResources().getString(R.string.business_chat_without_save_number));
            }
        }

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {

        // Only the start button is handled; clicks from other views fall through.
        switch (v.getId()) {
            case R.id.btn_start:


                if (countryCodePicker.isValidFullNumber()) {

                    System.out.println("NUMBER:::" + countryCodePicker.getFullNumber());
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The phone parameter is the picker's full number; for example code 91 and
                        // digits 9876543210 give phone=919876543210.
                        String url = "https://api.whatsapp.com/send?phone=" + countryCodePicker.getFullNumber() + "&text=" + URLEncoder.encode("", "UTF-8");
                        // Restricting the package means that if the target app cannot handle the
                        // link, resolveActivity returns null and the click does nothing.
                        i.setPackage(targetPackage);
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(i);
                        }
                    } catch (Exception e) {
                        // Any failure while building or starting the intent is shown as a toast
                        // with the exception message.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // An invalid number marks the field with an error and moves focus there.
                    numberInput.setError("please enter valid number");
                    numberInput.requestFocus();
                }

                break;
        }
    }
}
