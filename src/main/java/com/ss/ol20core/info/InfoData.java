/*
 * Holds, in one shared enum instance, the content lists for the information screens and the layout
 * values they share. loadItems picks which list to build: a negative position builds topMenu,
 * while any other position looks up that topMenu entry's title resource and rebuilds items for the
 * matching page. Each entry pairs an icon drawable with a title string resource. itemWidth,
 * showImage and orientation are written by InfoActivity and InfoFragment and read by
 * InfoListAdapter when it sizes rows.
 */
package com.ss.ol20core.info;

import com.ss.ol20core.R;

import java.util.ArrayList;

/**
 * Holds all underlying data for InfoFragment
 * (lists of information items and resource IDs).
 */
public enum InfoData {
    INSTANCE;
    /**
     * Row width in pixels for list items, set from InfoActivity.computeWidth before an adapter
     * creates its rows.
     */
    public int itemWidth;
    /**
     * True while the current page shows an image beside its list; InfoFragment resets it to false
     * before choosing a page.
     */
    public boolean showImage = false;

    /**
     * items holds the current detail page; topMenu stays null until loadTopMenu runs, so loadItems
     * with a non-negative position needs the top menu built first.
     */
    ArrayList<InfoItem> items = new ArrayList<>(), topMenu;
    /**
     * Last configuration orientation recorded by InfoActivity.refreshOrientation.
     */
    public int orientation;


    /**
     * Every loader assigns a new list instead of clearing the old one, so an adapter already
     * holding the previous list keeps it unchanged. Warnings alternate a sym_semi_open row with a
     * blank16 row, giving four pairs and eight rows.
     */
    private void loadWarnings() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_warnings_11));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_warnings_12));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_warnings_21));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_warnings_22));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_warnings_31));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_warnings_32));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_warnings_41));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_warnings_42));
    }

    /**
     * Four rows, if_cs_colA to if_cs_colD, all with cpcircle128.
     */
    private void loadClueSheet() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_cs_colA));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_cs_colB));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_cs_colC));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_cs_colD));
    }

    /**
     * Five rows, if_em_1 to if_em_5, sharing one icon.
     */
    private void loadEventMode() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_em_1));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_em_2));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_em_3));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_em_4));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_em_5));
    }

    /**
     * The first row uses cpcircle128 and the three after it use sym_semi_open, so the first line
     * stands apart from the rest.
     */
    private void loadTrainingFeatures() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_to_0));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_to_1));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_to_2));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_to_3));
    }

    /**
     * Five steps, if_sm_step_11 to if_sm_step_15; the manual list below continues the numbering
     * from 21.
     */
    private void loadAutoSetMapSteps() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_11));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_12));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_13));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_14));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_15));
    }

    private void loadManualSetMapSteps() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_21));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_22));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_23));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_24));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_25));
        items.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_sm_step_26));
    }

    /**
     * Seventeen rows in three groups: six numbered items; then a blank spacer, the if_sm_am
     * heading and three items; then another spacer, the if_sm_msm heading and four items. Spacers
     * and headings use the blank16 icon.
     */
    private void loadSetMap() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_1));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_2));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_3));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_4));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_5));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_6));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_blank));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_sm_am));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_am_1));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_am_2));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_am_3));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_blank));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_sm_msm));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_msm_1));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_msm_2));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_msm_3));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_sm_msm_4));
    }

    /**
     * Rows are grouped: each group opens with a row carrying its own drawable, and the rows after
     * it with blank16 continue that group's text.
     */
    private void loadUi() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.blank16, R.string.if_hold_device));

        items.add(new InfoItem(R.drawable.forwardstep96, R.string.if_forward_btn));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_forward_btn_1));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_forward_btn_2));

        items.add(new InfoItem(R.drawable.contour64, R.string.if_map_right_side));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_map_right_side_1));

        items.add(new InfoItem(R.drawable.contour64, R.string.if_map));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_map_1));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_map_2));

        items.add(new InfoItem(R.drawable.lookat96, R.string.if_lookupdown_btn));

        items.add(new InfoItem(R.drawable.flag96, R.string.if_punch_btn));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_punch_btn_1));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_punch_btn_2));

        items.add(new InfoItem(R.drawable.cluesheetbtn96, R.string.if_clue_sheet_btn));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_clue_sheet_btn_1));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_clue_sheet_btn_2));

        items.add(new InfoItem(R.drawable.ring128, R.string.if_compass));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_compass_1));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_compass_2));

        // Rows using R.string.dummy separate the runner-direction group from its neighbours.
        items.add(new InfoItem(R.drawable.blank16, R.string.dummy));

        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_runner_direction));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_runner_direction_11));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_runner_direction_12));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_runner_direction_21));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_runner_direction_22));

        items.add(new InfoItem(R.drawable.blank16, R.string.dummy));

        // The last group is headed by if_training_mode_only, whose row has only blank16, followed
        // by the swipe-screen rows.
        items.add(new InfoItem(R.drawable.blank16, R.string.if_training_mode_only));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_swipe_screen));
        items.add(new InfoItem(R.drawable.blank16, R.string.if_swipe_screen_1));

    }

    /**
     * Eleven rows, each with a different drawable.
     */
    private void loadAboutMap() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.contour64, R.string.if_map_contour));
        items.add(new InfoItem(R.drawable.starttriangle128, R.string.if_map_triangle));
        items.add(new InfoItem(R.drawable.btnexit128, R.string.if_map_dcircle));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_map_circle));
        items.add(new InfoItem(R.drawable.sym64_number, R.string.if_map_number));

        items.add(new InfoItem(R.drawable.sym64_white, R.string.if_map_white));
        items.add(new InfoItem(R.drawable.sym64_yellow, R.string.if_map_yellow));
        items.add(new InfoItem(R.drawable.sym64_boulder, R.string.if_map_black));
        items.add(new InfoItem(R.drawable.sym64_green, R.string.if_map_green));

        items.add(new InfoItem(R.drawable.pointer64, R.string.if_map_arrows));
        items.add(new InfoItem(R.drawable.sym64_line, R.string.if_map_line));
    }

    /**
     * Eleven rule rows, if_gamerule_1 to if_gamerule_11, sharing one icon.
     */
    private void loadGameRule() {
        items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_1));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_2));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_3));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_4));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_5));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_6));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_7));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_8));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_9));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_10));
        items.add(new InfoItem(R.drawable.cpcircle128, R.string.if_gamerule_11));
    }

    /**
     * Eleven entries whose order defines the positions passed to loadItems, InfoFragment and
     * InfoListAdapter.onClick, so inserting or moving one shifts those indices. The two set-map
     * step entries use blank16, setting them apart from the set-map entry above them.
     */
    private void loadTopMenu() {
        topMenu = new ArrayList<>();
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_game_rule));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_about_map));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_ui));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_set_map));
        topMenu.add(new InfoItem(R.drawable.blank16, R.string.if_auto_set_map_steps));
        topMenu.add(new InfoItem(R.drawable.blank16, R.string.if_manual_set_map_steps));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_clue_sheet));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_training_features));
        topMenu.add(new InfoItem(R.drawable.cpcircle128, R.string.if_event_mode));
        topMenu.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_warnings));
        topMenu.add(new InfoItem(R.drawable.sym_semi_open, R.string.if_prv_policy));
    }


    /**
     * Dispatch matches the title resource of the chosen entry rather than its index, so a page's
     * loader follows its entry if the menu order changes. The privacy policy entry has no loader,
     * so a call for it leaves items as it was; the adapter opens a browser for that entry instead.
     * Example: position 2 reads if_ui and runs loadUi.
     */
    public void loadItems(int position) {
        if (position < 0)
            loadTopMenu();
        else {
            int title = INSTANCE.topMenu.get(position).titleRes;
            if (title == R.string.if_game_rule) {
                loadGameRule();
            } else if (title == R.string.if_about_map) {
                loadAboutMap();
            } else if (title == R.string.if_ui) {
                loadUi();
            } else if (title == R.string.if_set_map) {
                loadSetMap();
            } else if (title == R.string.if_auto_set_map_steps) {
                loadAutoSetMapSteps();
            } else if (title == R.string.if_manual_set_map_steps) {
                loadManualSetMapSteps();
            } else if (title == R.string.if_training_features) {
                loadTrainingFeatures();
            } else if (title == R.string.if_event_mode) {
                loadEventMode();
            } else if (title == R.string.if_clue_sheet) {
                loadClueSheet();
            } else if (title == R.string.if_warnings) {
                loadWarnings();
            }
        }
    }
}
