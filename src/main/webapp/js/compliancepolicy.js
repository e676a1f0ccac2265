/*
 * Scripts of the compliance policy wizard pages: the table of condition sets (addRow, updateRow,
 * removeRow; its Edit and Remove links call the page's makeAjaxCall), the condition form
 * (clearForm, clearAll, filterSuggestions, updateTextField, processKeyPress), field checks
 * (validate_emptyField, LTrim, RTrim) and the apply page's object selection
 * (getSelectedScopeObjects). doAJAX and wizardButton come from the wizard driver.
 */
function LTrim(s) { return s.replace(/^\s+/, ''); }

function RTrim(s) { return s.replace(/\s+$/, ''); }

/** Alerts and returns false when the field holds nothing but blanks. */
function validate_emptyField(field, alertText) {
  if (field.value == null || LTrim(field.value) == '') {
    alert(alertText);
    return false;
  }
  return true;
}

function addRow(tableID, text, setNum) {
  var row = document.getElementById(tableID).insertRow(-1);
  row.id = tableID + '_' + setNum;
  row.insertCell(0).appendChild(document.createTextNode(text));
  row.insertCell(1).innerHTML = "<a href=\"javascript:makeAjaxCall('EditRow','" + row.id + "')\">Edit</a> "
      + "<a href=\"javascript:makeAjaxCall('RemoveRow','" + row.id + "')\">Remove</a>";
}

function updateRow(tableID, text, rowIndex) {
  var row = document.getElementById(tableID).rows[rowIndex];
  row.cells[0].textContent = text;
  row.style.backgroundColor = '';
  clearAll();
}

function removeRow(tableID, rowIndex) {
  document.getElementById(tableID).deleteRow(rowIndex);
}

/** Ends an edit: empties the form, unmarks the rows and offers Add again. */
function clearForm(tableID) {
  clearAll();
  var rows = document.getElementById(tableID).rows;
  for (var i = 0; i < rows.length; i++) {
    rows[i].style.backgroundColor = '';
  }
  document.getElementById('SaveButton').disabled = true;
  document.getElementById('ClearButton').disabled = true;
  document.getElementById('AddButton').disabled = false;
}

/** Empties the value fields and sets every operator back to equals. */
function clearAll() {
  var areas = document.getElementsByTagName('textarea');
  for (var i = 0; i < areas.length; i++) {
    areas[i].value = '';
  }
  var selects = document.getElementsByTagName('select');
  for (var j = 0; j < selects.length; j++) {
    if (/Opr$/.test(selects[j].id)) {
      selects[j].selectedIndex = 0;
    }
  }
  var arrays = document.getElementsByName('SelectedArrayObjects');
  if (arrays.length > 0) {
    arrays[0].value = '';
  }
}

/** Shows only the suggestions (links of the vendor select's group, e.g. SwitchGroup) of the chosen vendor. */
function filterSuggestions(vendorSelect) {
  var group = vendorSelect.id.replace('Vendor', 'Group');
  var links = document.getElementsByTagName('a');
  for (var i = 0; i < links.length; i++) {
    if (links[i].id == group) {
      links[i].style.display = links[i].name == vendorSelect.value ? '' : 'none';
    }
  }
}

/** Adds a suggested value to a field as a line of its own, once. */
function updateTextField(value, fieldID) {
  var field = document.getElementById(fieldID);
  if (field.disabled) {
    return;
  }
  var lines = field.value.split(/\r?\n/);
  for (var i = 0; i < lines.length; i++) {
    if (LTrim(RTrim(lines[i])) == value) {
      return;
    }
  }
  field.value = LTrim(field.value) == '' ? value : RTrim(field.value) + '\n' + value;
}

/** Every key is taken, Enter included: a field holds its values one a line. */
function processKeyPress(event, field) {
  return true;
}

if (typeof Util == 'undefined') {
  /** Suggestion lists shown and hidden in place. */
  var Util = {
    createPanel: function (panelID, contextID) {},
    showPanel: function (panelID) {
      var panel = document.getElementById(panelID);
      panel.style.visibility = panel.style.visibility == 'hidden' ? 'visible' : 'hidden';
    }
  };
}

/* Per scope tab: the table's row inputs, the field of the ticked ids and the field saying the tab is applied. */
var SCOPE_TABS = {
  FC_HBA: ['HBA_TABLE_MODEL_ID_WIZARD', 'SelectedHBAScopedObjects', 'IsHBAObjectSelected'],
  HAL_StorageArray: ['ARRAY_TABLE_MODEL_ID_WIZARD', 'SelectedArrayScopedObjects', 'IsArrayObjectSelected'],
  FC_SanSwitch: ['SWITCH_TABLE_MODEL_ID_WIZARD', 'SelectedSwitchScopedObjects', 'IsSwitchObjectSelected']
};

/**
 * Keeps the objects ticked on the tab being left (previousTab); with none ticked when Next is
 * clicked (tabName 'NONE'), the policy applies to all objects of the tab's kind. A tab name
 * shows that tab.
 */
function getSelectedScopeObjects(tabName, previousTab) {
  var tab = SCOPE_TABS[previousTab];
  if (tab && document.getElementById(tab[0])) {
    var boxes = document.getElementsByName(tab[0]), ids = [];
    for (var i = 0; i < boxes.length; i++) {
      if (boxes[i].checked) {
        ids.push(boxes[i].value);
      }
    }
    if (ids.length > 0 || tabName == 'NONE') {
      document.getElementsByName(tab[1])[0].value = ids.length > 0 ? ids.join(',') : 'All';
      document.getElementsByName(tab[2])[0].value = 'true';
    }
  }
  document.getElementsByName('TABNAME')[0].value = tabName;
  if (tabName != 'NONE') {
    wizardButton('Next', null);
  }
}
