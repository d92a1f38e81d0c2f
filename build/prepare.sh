#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved onto the class path and runs Debian's aapt over the
# project's resources and theirs, making R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/aapt $T/test-classes/com/android/tools

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
extract() { # jar into folder
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" -x 'META-INF/*'; else (cd "$2" && jar xf "$(realpath "$OLDPWD/$1" 2>/dev/null || echo "$1")"); fi
}
unpack() { # aar, destination of classes
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && extract "$j" "$dest"
    done
    echo "$dir"
}

main_list=(); while IFS= read -r x || [ -n "$x" ]; do main_list+=("$x"); done < <(split $T/aar-main.txt)
test_list=(); while IFS= read -r x || [ -n "$x" ]; do test_list+=("$x"); done < <(split $T/aar-test.txt)

res_args=(); pkgs=()
for a in "${main_list[@]}"; do
    d=$(unpack "$a" $T/classes)
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for a in "${test_list[@]}"; do
    case " ${main_list[*]} " in *" $a "*) ;; *) unpack "$a" $T/test-classes >/dev/null ;; esac
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -J $T/generated-sources/aapt --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.zennolix.fingerprint
P
