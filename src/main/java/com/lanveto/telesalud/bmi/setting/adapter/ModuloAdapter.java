/*
 * Binds a list of Module rows to a RecyclerView. Each row shows the module id, its name and an
 * on/off switch. Flipping a switch changes its label. If a listener was supplied, it also updates
 * the module's status in place and passes the change to OnSwitchCheckedChangeListener. The adapter
 * keeps the caller's list reference, so the item count and bound data follow that list.
 */
package com.lanveto.telesalud.bmi.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.db.model.Module;

import java.util.List;

public class ModuloAdapter extends RecyclerView.Adapter<ModuloAdapter.ModuloViewHolder>{
    private Context context;
    private List<Module> modulos ;
    /**
     * May be null. In that case a switch flip only changes the label and leaves the Module
     * untouched.
     */
    private OnSwitchCheckedChangeListener switchCheckedChangeListener;

    public ModuloAdapter(Context context, List<Module> modulos, OnSwitchCheckedChangeListener switchCheckedChangeListener) {
        this.context = context;
        this.modulos = modulos;
        this.switchCheckedChangeListener = switchCheckedChangeListener;
    }

    @NonNull
    @Override
    public ModuloViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflar el layout del ítem de la lista
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_layout, parent, false);
        return new ModuloViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuloViewHolder holder, int position) {
        // Declared final so the listener created below updates the module bound at this position.
        final Module modulo = modulos.get(position);

        holder.tvId.setText(String.valueOf(modulo.getId()));
        holder.tvName.setText(modulo.getName());
        // A recycled holder still has the previous module's listener: drop it before setChecked.
        holder.SwEnableModule.setOnCheckedChangeListener(null);
        // Runs before the new listener is attached, so restoring the stored state neither reports
        // a change nor rewrites the status.
        holder.SwEnableModule.setChecked(modulo.getStatus());
        if(modulo.getStatus()) {
            holder.SwEnableModule.setText("Activado");
        } else {
            holder.SwEnableModule.setText("Desactivado");
        }

        holder.SwEnableModule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    buttonView.setText("Activado");
                }
                else {
                    buttonView.setText("Desactivado");
                }
                if (switchCheckedChangeListener != null) {
                    // The status is written before the callback, so the callback receives a Module
                    // that already holds the new value.
                    modulo.setStatus(isChecked);
                    switchCheckedChangeListener.onSwitchCheckedChange(modulo, isChecked);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return modulos.size();
    }

     public class ModuloViewHolder extends RecyclerView.ViewHolder {

        TextView tvId, tvName;
        Switch SwEnableModule;

        public ModuloViewHolder(@NonNull View itemView) {
            super(itemView);

            tvId = itemView.findViewById(R.id.tvId);
            tvName = itemView.findViewById(R.id.tvName);
            SwEnableModule = itemView.findViewById(R.id.SwEnableModule);
        }

    }

    /**
     * Receives the already-updated module together with the new switch state.
     */
    public interface OnSwitchCheckedChangeListener {
        void onSwitchCheckedChange(Module modulo, boolean isChecked);
    }

}
