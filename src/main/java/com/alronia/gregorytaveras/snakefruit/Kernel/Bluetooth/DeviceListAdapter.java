/*
 * Adapts the caller's own device list for a list view and keeps the list, a layout inflater and
 * the row resource id. Without a getView override, the rows use ArrayAdapter's default rendering.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

    private LayoutInflater mLayoutInFlater;

    private ArrayList<BluetoothDevice> mDispositivo;

  private int mVistaRecursoId;

  public DeviceListAdapter(Context context, int tvResourceId, ArrayList<BluetoothDevice> objects)
  {
      super(context, tvResourceId, objects);
      mDispositivo = objects;
      mLayoutInFlater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mVistaRecursoId = tvResourceId;
  }
}
