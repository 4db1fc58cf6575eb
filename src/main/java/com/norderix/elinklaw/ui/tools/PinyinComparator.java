package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;

import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.util.PinyinHelper;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ResponseCalculatorInterface.LawyerCalculatorInterface> {

    private PinyinHelper characterParser = new PinyinHelper();

    @Override
    public int compare(ResponseCalculatorInterface.LawyerCalculatorInterface o1, ResponseCalculatorInterface.LawyerCalculatorInterface o2) {

        // Only the first letter is compared. Names with the same initial compare equal and keep
        // their relative order under a stable sort.
        return getInitial(o1).compareTo(getInitial(o2));
    }

    // upper-case first letter of the pinyin of the name
    @SuppressLint("DefaultLocale")
    private String getInitial(ResponseCalculatorInterface.LawyerCalculatorInterface info) {

        // toPinyin gives "#" for an empty name, so there is always a first character.
        return characterParser.toPinyin(info.getLf_name()).substring(0, 1).toUpperCase();
    }

}
